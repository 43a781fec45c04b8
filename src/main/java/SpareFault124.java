/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault124 extends RuntimeException 
{

}
