/*
 * Gives activities a fixed setup order. initLayout sets the content, finds the root view, and
 * passes it first to bindButterKnife and then to onViewCreated. Both are empty hooks for
 * subclasses. initToolbar makes the layout's toolbar the action bar, and its up arrow takes the
 * same path as the back button.
 */
package app.core.common.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.THANGJING1.R

open class BaseActivity : AppCompatActivity() {

    /** Sets [layoutId] as the content and hands the view with id [rootId] to the bind hooks. */
    fun initLayout(layoutId: Int, rootId: Int) {
        setContentView(layoutId)
        val root = findViewById<View>(rootId)
        // Binding runs first, so an override of onViewCreated sees whatever bindButterKnife set up
        // on the same root view.
        bindButterKnife(root)
        onViewCreated(root)
    }

    open fun bindButterKnife(view: View) {
    }

    open fun onViewCreated(view: View) {
    }

    /** The layout's toolbar becomes the action bar, with [title] and, if asked, a back arrow. */
    fun initToolbar(title: String, showBack: Boolean) {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // Returning true reports the up navigation as handled.
        return true
    }
}
