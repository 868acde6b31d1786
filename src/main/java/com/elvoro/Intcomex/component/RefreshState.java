/*
 * Names the four stages of a pull-to-refresh gesture; their declaration order fixes their
 * ordinals.
 */
package com.elvoro.Intcomex.component;

enum RefreshState {
   PULL_REFRESH,
   RELEASE_REFRESH,
   REFRESHING,
   DONE
}
