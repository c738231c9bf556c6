package com.qr.reader.maker.app.generator.test_activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import b.b.k.e_2

import c.i.c.j
import c.i.c.z.a.a_2

import com.qr.reader.maker.app.generator.R

class QrZcingActivity : e_2() {

    private fun initViews() {
        j()
        // The options are set before d() is called; the outcome arrives in onActivityResult below.
        a_2(this).apply {
            a(a_2.h)
            a("Scan a barcode")
            a(0)
            b(false)
            a(true)
            c(false)
        }.d()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result means the reply is not one this parser handles, so nothing is shown.
        val result = a_2.a(requestCode, resultCode, data) ?: return
        // A null a() is reported as a cancel.
        if (result.a() == null) {
            Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, "Scanned: ${result.a()}", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_zcing)
        initViews()
    }

}
