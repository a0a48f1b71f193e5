/*
 * Marker interface that bounds the view type a presenter holds.
 */
package com.velnedex.core.presenter.base

interface BaseView
