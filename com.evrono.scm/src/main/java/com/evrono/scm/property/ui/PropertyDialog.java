/*
 * Message dialogs whose answer can be remembered in an IProperty. open returns the stored code
 * without showing anything when the property is not empty. Otherwise it shows the dialog and
 * stores the returned code if the toggle was checked and a real choice was made. The static
 * helpers build the dialog on the UI thread through PluginUtils.syncExec and turn the code into
 * their result.
 */
package com.evrono.scm.property.ui;

import com.evrono.scm.property.IProperty;
import com.evrono.scm.util.PluginUtils;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/** A message dialog with a "remember my decision" toggle; a remembered answer skips it. */
public class PropertyDialog extends MessageDialogWithToggle
{
    private IProperty rememberedProperty;

    /** @param type not used */
    protected PropertyDialog(Shell parentShell, String title, String message, int image, int type,
            String[] buttonLabels, int defaultButton, IProperty rememberedProperty)
    {
        // The toggle starts unchecked, so an answer is remembered only when the user ticks it.
        super(parentShell, title, null, message, image, buttonLabels, defaultButton, null, false);
        this.rememberedProperty = rememberedProperty;
    }

    @Override
    public int open()
    {
        if (!rememberedProperty.isEmptyString())
        {
            // A stored "2" returns 2 without opening the dialog; text that does not parse gives 0
            // through toInt.
            return rememberedProperty.toInt();
        }
        int returnCode = super.open();
        // Cancel and SWT.DEFAULT, which comes back when the dialog is closed without a button, are
        // never stored, so the dialog asks again next time.
        if (getToggleState() && returnCode != IDialogConstants.CANCEL_ID && returnCode != SWT.DEFAULT)
        {
            rememberedProperty.set(String.valueOf(returnCode));
        }
        return returnCode;
    }

    public static void openInformation(String title, String message, IProperty rememberedProperty)
    {
        // The button pressed is ignored; only the remembered flag matters here.
        open(INFORMATION, title, message, rememberedProperty, IDialogConstants.OK_LABEL);
    }

    /** @return true when confirmed */
    public static boolean openWarningConfirmation(String title, String message, IProperty rememberedProperty)
    {
        return open(WARNING, title, message, rememberedProperty, IDialogConstants.OK_LABEL,
                IDialogConstants.CANCEL_LABEL) == IDialogConstants.OK_ID;
    }

    /** @return true for yes */
    public static boolean openQuestion(String title, String message, IProperty rememberedProperty)
    {
        return open(QUESTION, title, message, rememberedProperty, IDialogConstants.YES_LABEL,
                IDialogConstants.NO_LABEL) == IDialogConstants.YES_ID;
    }

    private static int open(int image, String title, String message, IProperty rememberedProperty,
            String... buttonLabels)
    {
        // The one-element array lets the lambda hand the code back from the UI thread.
        int[] returnCode = new int[1];
        PluginUtils.syncExec(() -> returnCode[0] = new PropertyDialog(PluginUtils.getActiveShell(), title, message,
                image, 0, buttonLabels, 0, rememberedProperty).open());
        return returnCode[0];
    }
}
