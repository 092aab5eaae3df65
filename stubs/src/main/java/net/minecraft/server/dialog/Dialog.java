// Stand-in for Minecraft's Dialog: a dialog read from data/NAMESPACE/dialog/PATH.json on the class
// path; the stand-in keeps its id and whether Escape closes it.
package net.minecraft.server.dialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.Identifier;

public record Dialog(Identifier id, boolean canCloseWithEscape) {
    public static Dialog load(Identifier id) {
        String path = "data/" + id.namespace() + "/dialog/" + id.path() + ".json";
        try (InputStream in = Dialog.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new Dialog(id, !json.has("can_close_with_escape") || json.get("can_close_with_escape").getAsBoolean());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
