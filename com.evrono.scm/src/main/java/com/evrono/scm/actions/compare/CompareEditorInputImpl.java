package com.evrono.scm.actions.compare;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

/** Compares two sides part by part. Saving writes the edits of an editable side to its files. */
public class CompareEditorInputImpl extends CompareEditorInput {

    private NoDifferenceHandler left;
    private NoDifferenceHandler right;

    public CompareEditorInputImpl(CompareConfiguration configuration, NoDifferenceHandler left,
            NoDifferenceHandler right) {
        super(configuration);
        this.left = left;
        this.right = right;
        setTitle("Compare");
    }

    /** Without differences each side is told (doNoDifference) and null is returned. */
    @Override
    protected Object prepareInput(IProgressMonitor monitor) {
        Object result = new Differencer().findDifferences(false, monitor, null, null, left, right);
        if (result == null) {
            left.doNoDifference();
            right.doNoDifference();
        }
        return result;
    }

    /** IFile[] gives the files of the editable side, so editor monitoring sees them. */
    @Override
    public <T> T getAdapter(Class<T> adapter) {
        if (adapter == IFile[].class) {
            T files = left.getAdapter(adapter);
            return files != null ? files : right.getAdapter(adapter);
        }
        return super.getAdapter(adapter);
    }
}
