/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault078 extends RuntimeException 
{

}
