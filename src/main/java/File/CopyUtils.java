package File;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CopyUtils{

	/**
	 * Copies a file over any existing target, keeping its attributes (an executable stays executable).
	 */
	public static void copyFile(File from, File to) throws IOException{
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
	}
}
