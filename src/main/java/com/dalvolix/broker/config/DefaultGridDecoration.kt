package com.dalvolix.broker.config

/** The grid spacing of the estate screens: the same decoration as [GridDecoration]. */
typealias DefaultGridDecoration = GridDecoration
