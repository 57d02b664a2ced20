/*
 * Holds a TextView and its editable text; editable is null when the view's text is not editable.
 */
package com.bravavel.customer.rx

import android.text.Editable
import android.widget.TextView

data class TextViewAfterTextChangeEvent(val view: TextView, val editable: Editable?)
