/*
 * Each constant carries the string resource of its label. CastActionMenu lists values() in
 * declaration order, so reordering the constants reorders the dialog and shifts the ordinals.
 */
package unnamed

import com.prirafen.R

/**
 * The choices of the Cast actions dialog, in the order the handlers' ordinals expect: 0 plays the
 * video on the receiver now, 1 plays it next, 2 appends it to the receiver's queue; PLAY_ON_PHONE
 * keeps playing it on the phone.
 */
enum class CastAction(val label: Int) {
    CAST_NOW(R.string.cast_action_play_now),
    ADD_NEXT(R.string.cast_action_play_next),
    ADD_TO_QUEUE(R.string.cast_action_add_to_queue),
    PLAY_ON_PHONE(R.string.cast_action_play_on_phone)
}
