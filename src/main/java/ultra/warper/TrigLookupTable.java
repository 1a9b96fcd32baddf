package ultra.warper;

/**
 * Sines of whole degrees, scaled by 100000, read from a table instead of computed per point.
 */
public class TrigLookupTable
{
	private static final int SCALE = 100000;
	private static final int[] SINUS = new int[360];

	static
	{
		for (int degrees = 0; degrees < 360; degrees++)
		{
			SINUS[degrees] = (int)Math.round(Math.sin(Math.toRadians(degrees)) * SCALE);
		}
	}

	/**
	 * The sine of an angle in whole degrees times 100000. Callers pass angles far above 360 and
	 * take the absolute value first, so the angle is taken modulo 360.
	 */
	public static int getSinus(int degrees)
	{
		return SINUS[degrees % 360];
	}
}
