/*
 * Filters recent IM contacts by session name as the user types and shows the matches in a
 * ChatListAdapter. Text changes from search_et go through an Rx chain: the first value is skipped,
 * edits are debounced for 750 ms, the text is mapped to a filtered list, and results reach
 * refreshList on the main thread. The chain's Disposable is kept in searchDisposable and released
 * in onDestroy. Results hide the keyboard only when something matched.
 */
package com.bravavel.customer.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.BarUtils
import com.bravavel.customer.R
import com.bravavel.customer.rx.afterTextChangeEvents
import com.bravavel.module_imui.adapter.ChatListAdapter
import com.bravavel.module_imui.common.STATUS_BAR_HEIGHT
import com.valdaren.im.NIMClient
import com.valdaren.im.db.datatable.IMChat
import com.valdaren.im.engine.serve.IMChatService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SearchActivity : AppCompatActivity() {

    private lateinit var mChatListAdapter: ChatListAdapter
    /**
     * Kept so onDestroy can stop the text-change subscription, which refers to this activity.
     */
    private var searchDisposable: Disposable? = null
    /**
     * These lazy lookups are only valid after setContentView in onCreate; reading them earlier
     * returns null and fails.
     */
    private val search_root by lazy { findViewById<android.view.View>(R.id.search_root) }
    private val search_rv by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.search_rv) }
    private val search_et by lazy { findViewById<android.widget.EditText>(R.id.search_et) }
    private val search_cancel by lazy { findViewById<android.view.View>(R.id.search_cancel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        BarUtils.setStatusBarColor(this, Color.parseColor("#F6F7FB"))
        BarUtils.setStatusBarLightMode(this, true)
        search_root.setPadding(0, STATUS_BAR_HEIGHT(), 0, 0)
        mChatListAdapter = ChatListAdapter()
        search_rv.adapter = mChatListAdapter
        search_et.requestFocus()
        // skipInitialValue stops a search on the empty starting text; with debounce, typing "a"
        // then "ab" within 750 ms yields a single search for "ab", 750 ms after the last
        // keystroke.
        searchDisposable = search_et.afterTextChangeEvents()
                .skipInitialValue()
                .debounce(750, TimeUnit.MILLISECONDS)
                .map {
                    // len is only an empty-or-not flag: 0 for a null or empty editable, 1
                    // otherwise.
                    val len = it.editable?.let { it1 ->
                        if (it1.length == 0) {
                            0
                        } else {
                            1
                        }
                    } ?: 0
                    // Empty text maps to an empty list, which clears the shown results.
                    if (len == 0) {
                        return@map emptyList<IMChat>()
                    } else {
                        // Plain substring match, case-sensitive: the query "li" matches "Alice",
                        // but "Li" does not.
                        return@map NIMClient.getService(IMChatService::class.java)
                            .queryRecentContacts().filter { chat -> (chat.sessionName.indexOf(it.editable.toString()) != -1) }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    Log.e("search", "length:" + list.size)
                    refreshList(list)
                }, {
                    // An error ends the Rx stream, so after it is logged, later edits start no new
                    // search.
                    Log.e("search", it.toString())
                })
        search_cancel.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Disposing first stops debounced results from reaching refreshList after the activity is
        // torn down.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    private fun refreshList(list: List<IMChat>) {
        mChatListAdapter.setNewData(list)
        // The keyboard stays open on an empty result so the user can keep typing.
        if (list.isNotEmpty()) {
            hideSoftKeyBoard()
        }
    }


    private fun hideSoftKeyBoard() {
        val im: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS asks the system to close the keyboard unless the user opened it
        // explicitly.
        im.hideSoftInputFromWindow(search_et.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
