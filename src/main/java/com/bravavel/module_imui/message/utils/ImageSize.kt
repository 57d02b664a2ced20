/*
 * Mutable integer width and height pair for a computed image display size.
 */
package com.bravavel.module_imui.message.utils

data class ImageSize (var width: Int, var height: Int)
