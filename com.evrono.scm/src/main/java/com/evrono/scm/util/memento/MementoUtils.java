/*
 * Saves and restores a view's layout in an IMemento: table column widths go under the keys
 * columnWidth0, columnWidth1 and so on, and sash weights under sashWeight0, sashWeight1 and so on.
 * Values are matched only by position, so store and load have to see the same column or sash
 * layout.
 */
package com.evrono.scm.util.memento;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;

/** Keeps the widths of table columns and the weights of sash forms in a view's memento. */
public class MementoUtils {

    private static final String COLUMN_WIDTH = "columnWidth";
    private static final String SASH_WEIGHT = "sashWeight";

    public static void store(Table table, IMemento memento) {
        TableColumn[] columns = table.getColumns();
        for (int i = 0; i < columns.length; i++) {
            memento.putInteger(COLUMN_WIDTH + i, columns[i].getWidth());
        }
    }

    /** Sets the stored widths of the columns that have one; a null memento changes nothing. */
    public static void load(Table table, IMemento memento) {
        TableColumn[] columns = table.getColumns();
        // The null check in the loop condition makes a null memento skip every column; a column
        // beyond the stored count keeps its current width.
        for (int i = 0; memento != null && i < columns.length; i++) {
            Integer width = memento.getInteger(COLUMN_WIDTH + i);
            if (width != null) {
                columns[i].setWidth(width);
            }
        }
    }

    public static void store(SashForm sashForm, IMemento memento) {
        int[] weights = sashForm.getWeights();
        for (int i = 0; i < weights.length; i++) {
            memento.putInteger(SASH_WEIGHT + i, weights[i]);
        }
    }

    /**
     * Restores weights all or nothing and returns true only when they were applied: a null memento
     * or any missing index returns false before setWeights, so three sashes with only two stored
     * values change nothing.
     */
    public static boolean load(SashForm sashForm, IMemento memento) {
        if (memento == null) {
            return false;
        }
        // The current weights fix how many keys are read, so a memento saved from a form with
        // fewer children returns false.
        int[] weights = sashForm.getWeights();
        for (int i = 0; i < weights.length; i++) {
            Integer weight = memento.getInteger(SASH_WEIGHT + i);
            if (weight == null) {
                return false;
            }
            weights[i] = weight;
        }
        sashForm.setWeights(weights);
        return true;
    }
}
