package app.ui.helpers

import com.google.android.material.chip.ChipGroup

/** Hands on the position among the group's children of the chip that became checked. */
fun ChipGroup.setOnCheckedChipIndexListener(listener: (Int) -> Unit) {
    setOnCheckedStateChangeListener { group, checkedIds ->
        checkedIds.firstOrNull()?.let { listener(group.indexOfChild(group.findViewById(it))) }
    }
}
