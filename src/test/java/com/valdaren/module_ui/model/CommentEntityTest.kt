/*
 * Round-trips a CommentEntity that holds one nested reply through Java object serialization, then
 * checks that its content, its default behaviorResult and the reply's content come back equal.
 */
package com.valdaren.module_ui.model

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class CommentEntityTest {

    /** As a serializable extra or saved state does it, with the default nested parts. */
    @Test
    fun commentWithItsDefaultsSurvivesSerialization() {
        val comment = CommentEntity(content = "nice", subs = arrayListOf(CommentEntity(content = "reply")))
        // use closes the stream, which flushes it, before toByteArray reads the bytes in the next
        // line.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(comment) } }
        val copy = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() } as CommentEntity
        assertEquals("nice", copy.content)
        assertEquals(comment.behaviorResult, copy.behaviorResult)
        assertEquals("reply", copy.subs!![0].content)
    }
}
