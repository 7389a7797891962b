// Stand-in for the game's map keyed on longs: contains, get, put and remove, handed on to java.util.HashMap.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class LongHashMap {
    private final Map<Long, Object> map = new HashMap<Long, Object>();

    public boolean func_76161_b(long key) {
        return this.map.containsKey(key);
    }

    public Object func_76164_a(long key) {
        return this.map.get(key);
    }

    public void func_76163_a(long key, Object value) {
        this.map.put(key, value);
    }

    public Object func_76159_d(long key) {
        return this.map.remove(key);
    }
}
