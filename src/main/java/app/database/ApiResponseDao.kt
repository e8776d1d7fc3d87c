/*
 * Caches the fuel article list as Gson JSON in a private SharedPreferences file, together with a
 * storage time supplied by the caller.
 */
package app.database

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevio.fuel.widget.model.Article

/** Cached API responses in SharedPreferences: the fuel articles and when they were stored. */
class ApiResponseDao(context: Context) {
    private val prefs = context.getSharedPreferences("api_response_cache", Context.MODE_PRIVATE)

    /** The cached articles and their storage time in epoch ms (an empty list and 0 when none). */
    fun getCachedArticles(): Pair<List<Article>, Long> {
        val json = prefs.getString(KEY_ARTICLES, null) ?: return Pair(emptyList(), 0L)
        // The TypeToken carries the element type, so Gson builds Article objects rather than
        // generic maps.
        val list: List<Article> = Gson().fromJson(json, object : TypeToken<List<Article>>() {}.type)
        return Pair(list, prefs.getLong(KEY_ARTICLES_TS, 0L))
    }

    fun saveArticles(articles: List<Article>, storedAt: Long) {
        // List and time go into one edit and are written together; apply writes them to disk in
        // the background.
        prefs.edit().putString(KEY_ARTICLES, Gson().toJson(articles)).putLong(KEY_ARTICLES_TS, storedAt).apply()
    }

    private companion object {
        const val KEY_ARTICLES = "fuel_articles"
        const val KEY_ARTICLES_TS = "fuel_articles_ts"
    }
}
