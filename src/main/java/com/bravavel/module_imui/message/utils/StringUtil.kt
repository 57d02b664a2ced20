package com.bravavel.module_imui.message.utils

object StringUtil {

    /** ASCII characters (1..126) count 1, anything else 2. */
    fun counterChars(str: String): Int = str.length + str.count { it.code !in 1..126 }

    /** Removes spaces, tabs and line breaks. */
    fun removeBlanks(content: String): String = content.filterNot { it == ' ' || it == '\n' || it == '\t' || it == '\r' }
}
