// Stand-in for DataFixerUpper com.mojang.datafixers.types.Type: only named by BlockEntityType.Builder.build(null).
package com.mojang.datafixers.types;

public abstract class Type<A> {}
