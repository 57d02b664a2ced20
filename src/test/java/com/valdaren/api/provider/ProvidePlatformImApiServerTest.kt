/*
 * Creates two quick replies as one staff member and reads them back one per page. It then switches
 * the cached token to another staff member and expects a count of zero, so quick replies are kept
 * per caller.
 */
package com.valdaren.api.provider

import com.bravavel.testsupport.TestServers
import com.valdaren.api.entity.ImMessageQuickReply
import com.valdaren.network.http.token.TokenCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Typed calls through RetrofitManage against the stand-in server; the caller is the login's userId header. */
@RunWith(RobolectricTestRunner::class)
class ProvidePlatformImApiServerTest {

    @Test
    fun createdQuickRepliesArePagedForTheirStaffOnly() {
        TestServers.reset()
        val api = ProvidePlatformImApiServer.provideCustomerServer()
        TokenCache.setToken("token-a", "staffA")
        assertEquals(true, api.createQuickReply(ImMessageQuickReply(keyword = "hi", content = "您好")).blockingFirst().data)
        api.createQuickReply(ImMessageQuickReply(keyword = "wait", content = "请稍等")).blockingFirst()

        // With pageSize 1, page 2 holds only the second reply created. So single() yields the
        // "wait" reply, and the count is still 2.
        val page = api.pageQuickReply(mapOf("pageNo" to 2, "pageSize" to 1)).blockingFirst()
        assertEquals(200, page.code)
        val reply = page.data!!.entities!!.single()
        assertEquals("wait" to "请稍等", reply.keyword to reply.content)
        assertNotNull(reply.kid)
        assertEquals("page 2 of size 1, 2 in all", with(page.data!!) { "page $pageNo of size $pageSize, $count in all" })

        // Only the token cache changes and the same api object is reused. The count of 0 depends
        // on the next request carrying staffB's header.
        TokenCache.setToken("token-b", "staffB")
        assertEquals(0L, api.pageQuickReply(mapOf("pageNo" to 1, "pageSize" to 10)).blockingFirst().data!!.count)
    }
}
