// Stand-in for Jade 15 IServerDataProvider.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

public interface IServerDataProvider<T extends Accessor> extends IJadeProvider {
    void appendServerData(CompoundTag data, T accessor);
}
