/*
 * Test harness behind JobsTest and RulesTest: each test makes one over its JUnit temporary folder,
 * drives the plug-in with run and checks either the printed text or the per-user YAML read through
 * user. A config written after the start takes effect only once a reload line runs.
 */
package mirara.plugin.bedhomes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Starts the plug-in in the server stand-in from plugin.yml, with its data in dir/BedHomes, and
 * feeds it console lines.
 */
class Host {

	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	final Server server = new Server(new PrintStream(printed, true, StandardCharsets.UTF_8));
	final File folder;

	// A config given here is written before the start; null lets the plug-in save its default.
	Host(Path dir, String config) throws Exception {
		folder = dir.resolve("BedHomes").toFile();
		if (config != null) {
			writeConfig(config);
		}
		server.load(getClass().getClassLoader(), dir.toFile());
	}

	void writeConfig(String config) throws Exception {
		folder.mkdirs();
		Files.writeString(new File(folder, "config.yml").toPath(), config);
	}

	// Runs the lines and returns what they printed.
	String run(String... lines) {
		// Clearing first keeps the start message and earlier output out of the result.
		printed.reset();
		for (String line : lines) {
			server.run(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	YamlConfiguration user(String name) {
		// Files are split by first letter, so steve reads users/s/steve.yml; an empty name throws.
		return YamlConfiguration.loadConfiguration(new File(folder, "users/" + name.charAt(0) + "/" + name + ".yml"));
	}

}
