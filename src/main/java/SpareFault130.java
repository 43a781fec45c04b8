/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault130 extends RuntimeException 
{

}
