package holders

import android.app.Dialog

/** Holds the dialog that the select-keyboard button closes before it leads on to setup. */
class DialogHolder(@JvmField val dialog: Dialog?)
