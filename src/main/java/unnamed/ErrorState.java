package unnamed;

public final class ErrorState implements v35 {
   public final nr0 lastCameraError;

   public ErrorState(nr0 lastCameraError) {
      this.lastCameraError = lastCameraError;
   }

   @Override
   public final boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof ErrorState)) {
         return false;
      } else if(!xd3.j(this.lastCameraError, ((ErrorState)o).lastCameraError)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // A null error hashes to 0. Otherwise only field a of the error contributes.
      nr0 error = this.lastCameraError;
      int hash;
      if(error == null) {
         hash = 0;
      } else {
         hash = Integer.hashCode(error.a);
      }

      return hash;
   }

   @Override
   public final String toString() {
      return "Error(lastCameraError=" + this.lastCameraError + ")";
   }
}
