/**
 * Unchecked exception that declares nothing; only its implicit no-argument constructor can create
 * it.
 */
public class SpareFault039 extends RuntimeException
{
  
}
