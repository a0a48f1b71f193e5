package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import theme.LayoutSpacing

/**
 * Describes the "background" part of the in-game navbar: the background and the navbar components.
 */
fun getInGameNavBackgroundConstraintSet(): ConstraintSet = ConstraintSet {
    val background = createRefFor( "InGameNavBackground" )
    val components = createRefFor( "InGameNavComponents" )

    constrain( background ) {
        // Span the full width of the parent
        start.linkTo( parent.start )
        end.linkTo( parent.end )
        // Position it along the top and bottom of the parent
        top.linkTo( parent.top )
        bottom.linkTo( parent.bottom )
        // Fill the space between its constraints
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
    constrain( components ) {
        // Align its end with the parent's end
        end.linkTo( parent.end )
        // Position it along the top and bottom of the parent
        top.linkTo( parent.top )
        bottom.linkTo( parent.bottom )
        // Fill the width, and size the height to its contents
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}

fun getInGameNavComponentConstraintSet(): ConstraintSet = ConstraintSet {
    // References are matched by layout id to the navbar's composables
    val navBarBackground = createRefFor( "InGameNavBarBackground" )
    val searchIconRef = createRefFor( "SearchIconButton" )
    val homeIconRef = createRefFor( "HomeIconButton" )
    val titleTabsRef = createRefFor( "TitleTabStrip" )
    val sectionListRef = createRefFor( "SectionList" )
    val titleStripBackground = createRefFor( "TitleTabStripBackground" )

    constrain( navBarBackground ) {
        end.linkTo( parent.end )
        top.linkTo( parent.top )
        bottom.linkTo( parent.bottom )
        // Starting at the home icon's start stretches the background from the icon column to the
        // parent's end, so it sits behind the icons, tab strip and section list.
        start.linkTo( homeIconRef.start )
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
    constrain( searchIconRef ) {
        bottom.linkTo( parent.bottom )
        // Search and home icons share an end anchor at the tab strip's start; search is pinned to
        // the bottom and home to the top, so they stack in one column.
        end.linkTo( titleTabsRef.start )
        width = Dimension.value( LayoutSpacing.iconButtonWidth )
        height = Dimension.value( LayoutSpacing.iconButtonHeight )
    }
    constrain( homeIconRef ) {
        top.linkTo( parent.top )
        end.linkTo( titleTabsRef.start )
        width = Dimension.value( LayoutSpacing.iconButtonWidth )
        height = Dimension.value( LayoutSpacing.iconButtonHeight )
    }
    constrain( titleTabsRef ) {
        top.linkTo( parent.top )
        // The row is built right to left from the section list, so moving any anchor reorders
        // every item to its left.
        end.linkTo( sectionListRef.start )
        bottom.linkTo( parent.bottom )
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
    constrain( titleStripBackground ) {
        end.linkTo( sectionListRef.start )
        top.linkTo( parent.top )
        bottom.linkTo( parent.bottom )
        width = Dimension.fillToConstraints
        // A spacing of 8.dp gives a 16.dp strip.
        height = Dimension.value( ButtonGroupLoggedInComponentSpecs.spacing * 2 )
    }
    constrain( sectionListRef ) {
        top.linkTo( parent.top )
        bottom.linkTo( parent.bottom )
        // The section list is the only item tied to the parent's end and anchors the whole row.
        end.linkTo( parent.end )
        width = Dimension.wrapContent
        height = Dimension.value( LayoutSpacing.sectionListHeight )
    }
}
