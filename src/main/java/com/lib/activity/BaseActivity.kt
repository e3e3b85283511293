/*
 * Base activity giving subclasses a lazily opened private preferences file, named after the
 * runtime subclass, and a multiple-permission launcher with an empty callback.
 */
package com.lib.activity

import android.content.SharedPreferences
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    val privateSP: SharedPreferences by lazy { getSharedPreferences(javaClass.simpleName, MODE_PRIVATE) }

    private val mPermissionLanucher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    override fun onDestroy() {
        super.onDestroy()
    }
}
