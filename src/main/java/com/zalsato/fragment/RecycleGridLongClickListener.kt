/*
 * Receives long-clicks on grid text and ignores them; the body is empty.
 */
package com.zalsato.fragment

import com.zalsato.adapter.GridAdapter

class RecycleGridLongClickListener : GridAdapter.OnTextLongClickListener {
    override fun onItemLongClicked(text: String?) {
    }
}
