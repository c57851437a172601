package com.lanvedor.calling.chatmessages;

import android.app.DialogFragment;

/**
 * Base of the adhoc call sheets: a framework dialog fragment.
 */
public abstract class AdhocParticipantBottomSheet extends DialogFragment {
}
