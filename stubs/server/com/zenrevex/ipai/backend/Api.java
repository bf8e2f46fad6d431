package com.zenrevex.ipai.backend;

/**
 * One area of the backend stand-in (account, schedule, photos...): registers its routes.
 * A new area is a new class implementing this, plus one line in {@link Backend}'s APIS and, when it
 * keeps data, one top-level section in seed.json.
 */
public interface Api {
    void register(Routes routes);
}
