package oracle.ifs.utils.common;

import java.util.Random;

/**
 * A random number generator; OsUtils draws the numbers of its temporary file names from it.
 */
public class Random2 extends Random {
}
