/*
 * Section styling that wraps a single optional main Style.
 */
package com.velnedex.core.legacy.network.model

class SectionStyle (val main:Style?)
