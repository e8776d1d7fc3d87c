/*
 * Registers fragment factories by key, in insertion order, and shows a chosen one by replacing a
 * container's content. Each show builds a new fragment from its factory and tags it with the tab's
 * key, so a fragment shown earlier is not reused.
 */
package app.core.common.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Keeps fragments by key, each with a title; the selected one is shown in a container. */
class FragmentSwitcher(private val fragmentManager: FragmentManager, private val backStackName: String) {

    inner class Tab(val key: String, val titleResId: Int, private val create: () -> Fragment) {
        fun show(containerId: Int, addToBackStack: Boolean) {
            val transaction = fragmentManager.beginTransaction().replace(containerId, create(), key)
            // Every entry uses the same backStackName. With addToBackStack false, back can't undo
            // the switch.
            if (addToBackStack) transaction.addToBackStack(backStackName)
            transaction.commit()
        }
    }

    private val tabs = LinkedHashMap<String, Tab>()

    fun addTab(key: String, titleResId: Int, create: () -> Fragment) {
        // A repeated key replaces the earlier tab, and a LinkedHashMap keeps the key at its
        // original position.
        tabs[key] = Tab(key, titleResId, create)
    }

    /**
     * getValue throws NoSuchElementException for a key that was never added.
     */
    fun select(key: String): Tab = tabs.getValue(key)
}
