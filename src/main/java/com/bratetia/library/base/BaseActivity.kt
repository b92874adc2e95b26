/*
 * Empty open base activity extending AppCompatActivity, left open for subclassing.
 */
package com.bratetia.library.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
}
