package app.fuel.widget

import android.text.format.DateUtils
import app.database.ApiResponseDao
import app.fuel.network.FuelWidgetApiService
import app.core.network.ApiCallback
import com.ixlevio.fuel.widget.model.Article
import javax.inject.Inject

class FuelWidgetLoader {
    @Inject
    lateinit var apiResponseDao: ApiResponseDao

    @Inject
    lateinit var fuelWidgetApiService: FuelWidgetApiService

    /**
     * fetch Articles from cache. If cache is not available or expire fetch articles list from server
     * Cache time is 24 hours.
     */
    fun loadArticles(taskCompletionCallback: ApiCallback<List<Article>>) {
        // The pair's second value is compared with epoch milliseconds; DAY_IN_MILLIS is 24 hours, so
        // a cache stored 25 hours ago is discarded and refetched.
        val apiResponse = apiResponseDao.getCachedArticles()
        val articleList = apiResponse.first
        // Calculate the discard time
        val discardTime = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
        //Check if article response is empty or expired
        if (articleList.isNotEmpty() && apiResponse.second > discardTime) {
            // An empty cached list always goes to the server, even if it is fresh.
            taskCompletionCallback.onSuccess(articleList)
        } else {
            //If no cache or expire data fetch from api.
            fuelWidgetApiService.fetchArticles(taskCompletionCallback)
        }
    }

    companion object {

    }
}
