// Stand-in for DataFixerUpper's Type (unused here).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
