package SystemsAnalyst;

public class SystemsAnalyst_2{

	/**
	 * @return 0 on Windows, 1 on any other system
	 */
	public static int getOSType(){
		return System.getProperty("os.name").startsWith("Windows") ? 0 : 1;
	}
}
