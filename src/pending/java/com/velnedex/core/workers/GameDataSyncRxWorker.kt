package com.velnedex.core.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.velnedex.core.data.sync.GameDataStoreManager
import io.reactivex.Single

/**
 * GameDataSyncRxWorker is a class that handles the work of syncing game data.
 * It extends RxWorker, which means it allows for work to be performed on a background thread
 * and the result of that work be handled asynchronously.
 */
class GameDataSyncRxWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    /**
     * Any error from the sync becomes Result.failure() rather than an error, so WorkManager marks
     * the work failed and does not retry it.
     */
    override fun createWork(): Single<Result> {
        return GameDataStoreManager.singleSync()
            .map { Result.success() }
            .onErrorReturn { Result.failure() }
    }

    companion object {
        val TAG: String by lazy { GameDataSyncRxWorker::class.java.simpleName }
    }
}
