// Stand-in for Smoolider (com.av.smoothviewpager): one slide, an image url and the data it carries.
package com.av.smoothviewpager.smoolider

class PageModel(val image: String, val data: String = "")
