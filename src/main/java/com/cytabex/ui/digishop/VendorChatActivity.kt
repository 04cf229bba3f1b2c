/*
 * Runs a customer's chat with one vendor. It reads the vendor id and shop name from the launching
 * intent and the signed-in customer's mobile and name from PrefsManager. It then asks the server
 * to get or create the chat thread and draws each message as a bubble built in code inside a
 * scrolling column. Text is sent straight to the thread. An image is first picked, copied to a
 * cache file and uploaded, and the returned URL is then sent as a message. Sending uses the chatId
 * and customer fields that the load sets, so those must be filled in before a send can reach the
 * right thread.
 */
package com.cytabex.ui.digishop

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.api.ApiClient
import com.cytabex.data.models.VendorChatMessage
import com.cytabex.data.models.VendorCustomerChatMessageRequest
import com.cytabex.utils.PrefsManager

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class VendorChatActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code that onActivityResult checks to tell the image picker's result apart from
         * any other.
         */
        private const val PICK_IMAGE = 101
    }

    /**
     * Taken from the intent, with 0 when the extra is absent.
     */
    private var vendorId = 0
    /**
     * Stays 0 until loadMessages receives a thread, and every send posts to this id.
     */
    private var chatId = 0
    /**
     * Read from prefs in the onCreate coroutine, before loadMessages runs; the upload also sends
     * it to identify the customer.
     */
    private lateinit var customerMobile: String
    private lateinit var customerName: String

    private lateinit var msgContainer: LinearLayout
    private lateinit var etMessage: EditText
    private lateinit var scroll: ScrollView
    private lateinit var progressUpload: ProgressBar

    /**
     * Holds the messages in display order. renderAllMessages rebuilds the views from it, and
     * sendMessage appends to it.
     */
    private val messagesList = mutableListOf<VendorChatMessage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_chat)

        vendorId = intent.getIntExtra("vendorId", 0)
        val shopName = intent.getStringExtra("shopName") ?: "Vendor"

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title    = shopName
        supportActionBar?.subtitle = "Chat"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        msgContainer   = findViewById(R.id.msgContainer)
        etMessage      = findViewById(R.id.etMessage)
        scroll         = findViewById(R.id.scrollMessages)
        progressUpload = findViewById(R.id.progressUpload)

        // first() suspends until each preference flow emits once. The sign-in check and the load
        // run in this same coroutine, so loadMessages always sees the fields already set.
        lifecycleScope.launch {
            val prefs = PrefsManager(this@VendorChatActivity)
            customerMobile = prefs.userMobile.first()
            customerName   = prefs.userName.first()

            // A blank mobile is treated as signed out, and the activity closes before any network
            // call.
            if (customerMobile.isBlank()) {
                Toast.makeText(this@VendorChatActivity, "Please sign in first.", Toast.LENGTH_SHORT).show()
                finish()
                return@launch
            }
            loadMessages()
        }

        findViewById<ImageButton>(R.id.btnSend).setOnClickListener {
            // Trimmed text that is empty or blank is never sent.
            val text = etMessage.text.toString().trim()
            if (text.isBlank()) return@setOnClickListener
            lifecycleScope.launch {
                // The field is cleared at once. On failure, sendMessage puts the text back.
                etMessage.text.clear()
                sendMessage(text)
            }
        }

        findViewById<ImageButton>(R.id.btnImage).setOnClickListener {
            // The pick comes back through onActivityResult with PICK_IMAGE as the request code.
            startActivityForResult(Intent(Intent.ACTION_PICK).apply { type = "image/*" }, PICK_IMAGE)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and a result with no data URI are all ignored.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            val uri = data?.data ?: return
            lifecycleScope.launch { uploadAndSendImage(uri) }
        }
    }

    /**
     * Gets or creates the thread on the IO dispatcher. On success it replaces the local list and
     * redraws everything. A success with null data changes nothing, and any thrown exception
     * becomes a toast.
     */
    private suspend fun loadMessages() {
        try {
            val resp = withContext(Dispatchers.IO) {
                ApiClient.service.getOrCreateCustomerChat(vendorId, customerMobile, customerName)
            }
            // Both the HTTP status and the body's success flag must pass. A null body counts as
            // failure.
            if (resp.isSuccessful && resp.body()?.success == true) {
                val thread = resp.body()?.data
                if (thread != null) {
                    chatId = thread.chatId
                    messagesList.clear()
                    messagesList.addAll(thread.messages)
                    renderAllMessages()
                }
            } else {
                Toast.makeText(this@VendorChatActivity, resp.body()?.message ?: "Failed to load messages", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(this@VendorChatActivity, "Could not load messages", Toast.LENGTH_SHORT).show()
        }
    }

    private suspend fun uploadAndSendImage(uri: Uri) {
        // The spinner stays visible for the whole upload. The early return below hides it itself,
        // because that path skips the final line of the method.
        progressUpload.visibility = View.VISIBLE
        try {
            // The picked content URI is copied to a cache file because asRequestBody needs a File.
            // The millisecond timestamp keeps names distinct between uploads.
            // copyTo does not close the source stream, so use closes it, also when the copy fails.
            val file = contentResolver.openInputStream(uri)?.use { stream ->
                val f = File(cacheDir, "vendor_chat_${System.currentTimeMillis()}.jpg")
                FileOutputStream(f).use { out -> stream.copyTo(out) }
                f
            } ?: run {
                Toast.makeText(this@VendorChatActivity, "Could not open image", Toast.LENGTH_SHORT).show()
                progressUpload.visibility = View.GONE
                return
            }

            val part = MultipartBody.Part.createFormData(
                "image", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())
            )
            // The cache copy is deleted whether the upload answers or throws.
            val resp = try {
                withContext(Dispatchers.IO) {
                    ApiClient.service.uploadVendorChatImage(customerMobile, part)
                }
            } finally {
                file.delete()
            }

            // The URL is read from the "imageUrl" key of the response data map. It must be
            // non-null as well as both success flags being true.
            val imgUrl = resp.body()?.data?.get("imageUrl")
            if (resp.isSuccessful && resp.body()?.success == true && imgUrl != null) {
                // Only imageUrl is passed, so text stays null and nothing is restored to the input
                // field if this send fails.
                sendMessage(imageUrl = imgUrl)
            } else {
                Toast.makeText(this@VendorChatActivity, resp.body()?.message ?: "Image upload failed", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(this@VendorChatActivity, "Upload failed", Toast.LENGTH_SHORT).show()
        }
        progressUpload.visibility = View.GONE
    }

    /**
     * Posts to chatId with the customer's mobile and name. On success it adds a locally built copy
     * rather than reloading the thread. That copy is marked "Customer" and stamped with the
     * current local time, for example 14:05.
     */
    private suspend fun sendMessage(text: String? = null, imageUrl: String? = null) {
        try {
            val request = VendorCustomerChatMessageRequest(customerMobile, customerName, text, imageUrl)
            val resp = withContext(Dispatchers.IO) {
                ApiClient.service.sendCustomerVendorMessage(chatId, request)
            }
            if (resp.isSuccessful && resp.body()?.success == true) {
                val sentMsg = VendorChatMessage(
                    senderType  = "Customer",
                    messageText = text,
                    imageUrl    = imageUrl,
                    sentAt      = SimpleDateFormat("HH:mm", Locale.getDefault()).format(System.currentTimeMillis())
                )
                messagesList.add(sentMsg)
                renderMessage(sentMsg)
                // post waits until the new bubble has been laid out, so fullScroll reaches the
                // true bottom.
                scroll.post { scroll.fullScroll(View.FOCUS_DOWN) }
            } else {
                Toast.makeText(this@VendorChatActivity, resp.body()?.message ?: "Send failed", Toast.LENGTH_SHORT).show()
                // The field was cleared on tap: a text that was not sent goes back for another try.
                if (text != null) etMessage.setText(text)
            }
        } catch (e: Exception) {
            Toast.makeText(this@VendorChatActivity, "Send failed", Toast.LENGTH_SHORT).show()
            if (text != null) etMessage.setText(text)
        }
    }

    // ── Rendering ──────────────────────────────────────────────────────────────

    private fun renderAllMessages() {
        // Clearing first keeps a reload from drawing each bubble twice.
        msgContainer.removeAllViews()
        messagesList.forEach { renderMessage(it) }
        scroll.post { scroll.fullScroll(View.FOCUS_DOWN) }
    }

    /**
     * Builds one full-width row holding a vertical bubble. The bubble stacks optional text, then
     * an optional image, then the time.
     */
    private fun renderMessage(msg: VendorChatMessage) {
        // Only the exact string "Customer" counts as the customer's side. Any other senderType is
        // drawn on the left in the light vendor style.
        val isCustomer = msg.senderType == "Customer"
        // Multiplies dp values into pixels. For example, at density 2.0 the 180 dp image becomes
        // 360 px and the 16 dp corner radius becomes 32 px.
        val density = resources.displayMetrics.density

        val outerLayout = LinearLayout(this).apply {
            orientation  = LinearLayout.HORIZONTAL
            // END pushes customer bubbles to the right, and START keeps vendor bubbles on the
            // left.
            gravity      = if (isCustomer) Gravity.END else Gravity.START
            setPadding(0, (4*density).toInt(), 0, (4*density).toInt())
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // Bubble: wrap each message in a LinearLayout (vertical) for images+text
        val bubble = LinearLayout(this).apply {
            orientation  = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding((10*density).toInt(), (8*density).toInt(), (10*density).toInt(), (8*density).toInt())
            val bg = GradientDrawable().apply {
                cornerRadius = 16 * density
                setColor(parseColor(if (isCustomer) "#E85D04" else "#F3F4F6"))
            }
            background = bg
        }

        // Text (only if present)
        if (!msg.messageText.isNullOrBlank()) {
            val tv = TextView(this).apply {
                text = msg.messageText
                textSize = 14f
                setTextColor(if (isCustomer) Color.WHITE else parseColor("#111827"))
            }
            bubble.addView(tv)
        }

        // Image (only if present)
        if (!msg.imageUrl.isNullOrBlank()) {
            // The image is a fixed square, and CENTER_CROP fills it whatever the picture's aspect
            // ratio.
            val imgSize = (180 * density).toInt()
            val iv = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(imgSize, imgSize).apply {
                    // The gap is added only when a text view sits above the image.
                    if (!msg.messageText.isNullOrBlank()) topMargin = (6 * density).toInt()
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
                // Clipping to the outline rounds the image corners to a 10 dp radius. The outline
                // is computed from the view's current width and height.
                clipToOutline = true
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, 10 * density)
                    }
                }
                setOnClickListener {
                    // Hands the URL to whatever app handles ACTION_VIEW. If none can, a toast is
                    // shown instead.
                    try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(msg.imageUrl))) }
                    catch (e: Exception) { Toast.makeText(this@VendorChatActivity, "Couldn't open image", Toast.LENGTH_SHORT).show() }
                }
            }
            Glide.with(this).load(msg.imageUrl).centerCrop().into(iv)
            bubble.addView(iv)
        }

        // Time — always last
        val timeTv = TextView(this).apply {
            // Caps the shown time at 16 characters. A local "HH:mm" stamp of 5 characters passes
            // through unchanged, and longer server strings are cut.
            text      = msg.sentAt.take(16)
            textSize  = 10f
            setTextColor(parseColor(if (isCustomer) "#FFDDB8" else "#9CA3AF"))
            gravity   = Gravity.END
            setPadding(0, (2*density).toInt(), 0, 0)
        }
        bubble.addView(timeTv)

        outerLayout.addView(bubble)
        msgContainer.addView(outerLayout)
    }

    /**
     * The Up button closes the screen, just as the toolbar's navigation click does.
     */
    override fun onSupportNavigateUp(): Boolean { finish(); return true }

    /**
     * Any string Color.parseColor rejects falls back to gray instead of throwing.
     */
    private fun parseColor(c: String) = try { Color.parseColor(c) } catch (e: Exception) { Color.GRAY }
}
