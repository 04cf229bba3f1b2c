/*
 * Acts as a menu screen with four tappable cards, each of which starts another screen, while the
 * toolbar's up arrow just closes this one. The sale and rent cards both open PropertyListActivity
 * and differ only in the EXTRA_TYPE string they pass. The listings and bookings cards start their
 * screens with no extras.
 */
package com.cytabex.ui.property

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.cytabex.R

class PropertyHubActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_property_hub)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Designakro Property"
        toolbar.setNavigationOnClickListener { finish() }

        findViewById<LinearLayout>(R.id.cardSell).setOnClickListener {
            // The string must be exactly "Sell" to get the list screen's sale title, and any other
            // value, such as "Rent", gets the rent title.
            startActivity(Intent(this, PropertyListActivity::class.java).putExtra(PropertyListActivity.EXTRA_TYPE, "Sell"))
        }

        findViewById<LinearLayout>(R.id.cardRent).setOnClickListener {
            startActivity(Intent(this, PropertyListActivity::class.java).putExtra(PropertyListActivity.EXTRA_TYPE, "Rent"))
        }

        findViewById<LinearLayout>(R.id.cardMyListings).setOnClickListener {
            startActivity(Intent(this, MyListingsActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.cardMyBookings).setOnClickListener {
            startActivity(Intent(this, MyBookingsActivity::class.java))
        }
    }
}
