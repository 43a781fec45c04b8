/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault128 extends RuntimeException 
{

}
