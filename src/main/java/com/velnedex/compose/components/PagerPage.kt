package com.velnedex.compose.components

import menu.PageData

/**
 * One page of [Pager]: Pager hands its pages straight to [PagerPageContent], which reads them as
 * [PageData] (an image URL each).
 */
typealias PagerPage = PageData
