// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerLevel: the server side of the stand-in level.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerLevel extends Level {
    /** Stand-in constructor: an empty server world, everything loaded. */
    public ServerLevel() { super(false); ModConfigSpec.runningServerLevels++; }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { particles.add(particle); return 1; }

    /** clearTime and weatherTime are accepted but the stand-in does not count them down. */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) { this.raining = raining; this.thundering = thundering; }
}
