/*
 * Declares an empty class with no members.
 */
package com.drasadex.ads;

public class EmptyHolder2 {
}
