/*
 * Hosts the search screen as a modal and, when a game is picked, announces it through a local
 * broadcast instead of opening it itself. start stores the active game name in the intent, where
 * SearchFragment reads it back. The fragment calls onHandleGameItem through
 * OnSearchActionListener, and the activity then broadcasts and finishes.
 */
package com.velnedex.core.legacy.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velnedex.core.R
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.base.BaseModalActivity

class SearchActivity : BaseModalActivity(), OnSearchActionListener {

    override fun getContentView(): Int = R.layout.activity_search

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment is added only on first creation, because after recreation the restored
        // fragment already exists and adding it again would stack a second one.
        if (savedInstanceState == null) {
            replaceFragment(R.id.fragment_search, SearchFragment.newInstance())
        }

        findViewById<View>(R.id.close_button)?.setOnClickListener { finish() }
    }

    override fun onHandleGameItem(gameName: String, position: String, query: String) {
        val intent = Intent("action.open.game")
        intent.putExtra("extra.game.name", gameName)
        intent.putExtra("extra.game.position", position)
        intent.putExtra("extra.game.query", query)
        // Receivers registered for this action with the same LocalBroadcastManager do the opening;
        // finish() then closes the search modal.
        LocalBroadcastManager.getInstance(CoreApplication.instance).sendBroadcast(intent)
        finish()
    }

    companion object {

        fun start(context: Context, gameName: String?) {
            Intent(context, SearchActivity::class.java).apply {
                putExtra("extra.active.game.name", gameName)
            }.let(context::startActivity)
        }
    }
}
