/*
 * Shows the signed-in user's inquiries in a list, using the mobile number stored in preferences as
 * the key for the view model's query. A load is started from onCreate, from every onResume and on
 * every network reconnect. Each load shows the spinner and asks the view model for the list. The
 * LiveData observer then hides the spinner and switches between the list and the empty layout.
 * Observers are registered before the first load so that its result reaches the UI. Tapping a row
 * opens the detail screen for that inquiry.
 */
package com.cytabex.ui.inquiry

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.utils.ConnectivityObserver
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MyInquiriesListActivity : AppCompatActivity() {

    private val vm: InquiryViewModel by viewModels()
    private lateinit var rvList     : RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var adapter    : MyInquiriesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_inquiries)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        rvList      = findViewById(R.id.rvInquiries)
        progressBar = findViewById(R.id.progressBar)
        layoutEmpty = findViewById(R.id.layoutEmpty)

        // The adapter starts empty and is filled by the observer. The click lambda passes the
        // tapped inquiry's id under the literal key extra_inquiry_id, so the reading side must use
        // the same string.
        adapter = MyInquiriesAdapter(emptyList()) { inquiry ->
            startActivity(
                Intent(this, InquiryDetailActivity::class.java).apply {
                    putExtra("extra_inquiry_id", inquiry.inquiryId)
                }
            )
        }
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter       = adapter

        observeViewModel()
        loadInquiries()

        // Reload when internet is restored
        lifecycleScope.launch {
            // This collection runs in lifecycleScope, so it stays active until the activity is
            // destroyed, and each emission triggers a full reload.
            ConnectivityObserver.observeReconnect(this@MyInquiriesListActivity).collect {
                loadInquiries()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload every time activity comes back into focus
        loadInquiries()
    }

    private fun loadInquiries() {
        lifecycleScope.launch {
            // first() takes the current stored value and stops collecting, so each load uses the
            // number as it is at that moment.
            val mobile = PrefsManager(this@MyInquiriesListActivity).userMobile.first()
            // An empty or whitespace-only number stops the load before the view model is called.
            // The spinner is hidden in case an earlier load left it showing.
            if (mobile.isBlank()) {
                Toast.makeText(this@MyInquiriesListActivity, "Please login again", Toast.LENGTH_SHORT).show()
                progressBar.visibility = View.GONE
                return@launch
            }
            progressBar.visibility = View.VISIBLE
            vm.loadMyInquiries(mobile)
        }
    }

    private fun observeViewModel() {
        vm.myInquiries.observe(this) { list ->
            progressBar.visibility = View.GONE
            if (list.isEmpty()) {
                layoutEmpty.visibility = View.VISIBLE
                rvList.visibility      = View.GONE
            } else {
                layoutEmpty.visibility = View.GONE
                rvList.visibility      = View.VISIBLE
                // The adapter is only updated for a non-empty list. After an empty result it keeps
                // its old rows but is hidden.
                adapter.updateList(list)
            }
        }

        vm.myInquiriesMessage.observe(this) { msg ->
            msg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
    }
}
