/*
 * Final sheet that adds nothing to Hilt_AdhocCallConfirmationSheet, which supplies its context and
 * injection.
 */
package com.lanvedor.calling.callconfirmationsheet.ui;

public final class AdhocCallConfirmationSheet extends Hilt_AdhocCallConfirmationSheet {
    public AdhocCallConfirmationSheet() {
    }

    /**
     * The int argument is ignored.
     */
    public AdhocCallConfirmationSheet(int n) {
    }
}
