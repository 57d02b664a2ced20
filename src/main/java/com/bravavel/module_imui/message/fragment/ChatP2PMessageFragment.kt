/*
 * Uses the base chat fragment as is, with its default actions and lifecycle.
 */
package com.bravavel.module_imui.message.fragment

class ChatP2PMessageFragment : BaseChatMsgFragment()
