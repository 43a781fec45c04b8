/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault104 extends RuntimeException 
{

}
